package app.launcher.core.widget.selection;

/**
 * A list row that shows whether it is selected.
 */
public interface SelectionListener {
    void onSelected();

    void onDeselected();
}
