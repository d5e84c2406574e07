package N4;

import com.google.zxing.FormatException;
import com.google.zxing.datamatrix.decoder.Version;

import java.util.ArrayList;
import java.util.List;

/**
 * A Data Matrix symbol version (hands on to zxing's Version): symbolRows/symbolColumns its rows and
 * columns, dataRegionRows/dataRegionColumns the rows and columns of each data region. VERSIONS lists
 * all 48 versions, square ones first.
 */
public final class DataMatrixVersion {
    public static final DataMatrixVersion[] VERSIONS = buildVersions();

    public final Version version;
    public final int symbolRows;
    public final int symbolColumns;
    public final int dataRegionRows;
    public final int dataRegionColumns;

    private DataMatrixVersion(Version version) {
        this.version = version;
        this.symbolRows = version.getSymbolSizeRows();
        this.symbolColumns = version.getSymbolSizeColumns();
        this.dataRegionRows = version.getDataRegionSizeRows();
        this.dataRegionColumns = version.getDataRegionSizeColumns();
    }

    private static DataMatrixVersion[] buildVersions() {
        List<DataMatrixVersion> versions = new ArrayList<>();
        for (int size = 10; size <= 144; size += 2) {
            add(versions, size, size);
        }
        for (int rows = 8; rows <= 26; rows += 2) {
            for (int columns = rows + 2; columns <= 144; columns += 2) {
                add(versions, rows, columns);
            }
        }
        return versions.toArray(new DataMatrixVersion[0]);
    }

    private static void add(List<DataMatrixVersion> versions, int rows, int columns) {
        try {
            versions.add(new DataMatrixVersion(Version.getVersionForDimensions(rows, columns)));
        } catch (FormatException e) {
            // No version has this size.
        }
    }
}
