package app.text;

/**
 * Marks how a text direction heuristic finds the direction of a text; a heuristic holding one
 * scans the text for its first strong character (app.ui.SharedHolder.isRtlText).
 */
public interface DirectionAlgorithm {
}
