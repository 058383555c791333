package core.assistive.touch.callback;

/** Told the position that the user picked in a selection dialog. */
public interface SelectionCallback {
    void onSelected(int position);
}
