package J2;

import I2.d_2;

/**
 * Told what changed on a connected cast device: its receiver application (e), volume or mute (k),
 * active input (a), standby state (i) and the application's status text (g).
 */
public interface E_2 {
    void e(d_2 application);

    void k();

    void a(int activeInput);

    void i(int standbyState);

    void g();
}
