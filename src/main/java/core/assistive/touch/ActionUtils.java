package core.assistive.touch;

/**
 * Helpers of the assistive-touch screens and overlay.
 */
public class ActionUtils {
}
