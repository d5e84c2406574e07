package engine;

/** Why a decode job runs: its first run, a switch from the disk cache to the source executor, or decoding fetched data. */
public enum RunReason {
    INITIALIZE,
    SWITCH_TO_SOURCE_SERVICE,
    DECODE_DATA
}
