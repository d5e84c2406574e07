package N4;

import com.google.zxing.FormatException;
import com.google.zxing.datamatrix.decoder.Version;

import java.util.ArrayList;
import java.util.List;

/**
 * A Data Matrix symbol version (hands on to zxing's Version): b/c its rows and columns, d/e the rows
 * and columns of each data region. h lists all 48 versions, square ones first.
 */
public final class f_2 {
    public static final f_2[] h = buildVersions();

    public final Version version;
    public final int b;
    public final int c;
    public final int d;
    public final int e;

    private f_2(Version version) {
        this.version = version;
        this.b = version.getSymbolSizeRows();
        this.c = version.getSymbolSizeColumns();
        this.d = version.getDataRegionSizeRows();
        this.e = version.getDataRegionSizeColumns();
    }

    private static f_2[] buildVersions() {
        List<f_2> versions = new ArrayList<>();
        for (int size = 10; size <= 144; size += 2) {
            add(versions, size, size);
        }
        for (int rows = 8; rows <= 26; rows += 2) {
            for (int columns = rows + 2; columns <= 144; columns += 2) {
                add(versions, rows, columns);
            }
        }
        return versions.toArray(new f_2[0]);
    }

    private static void add(List<f_2> versions, int rows, int columns) {
        try {
            versions.add(new f_2(Version.getVersionForDimensions(rows, columns)));
        } catch (FormatException e) {
            // No version has this size.
        }
    }
}
