package loader;

import com.albelix.myfitapplib.App;

import klub.dto.KlubDto;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads the clubs an earlier version of the app saved: a serialized list of KlubDto in the app's
 * files. Used once, by the migration in App.onCreate.
 */
public final class ClubLoader {
    /** The file the earlier version kept its clubs in. */
    public static final String LEGACY_CLUBS_FILE = "klubs";

    private ClubLoader() {
    }

    /** An absent file gives an empty list; an unreadable one throws. */
    public static ArrayList<KlubDto> loadClubs() throws IOException, ClassNotFoundException {
        ArrayList<KlubDto> clubs = new ArrayList<>();
        File file = new File(App.instance.getFilesDir(), LEGACY_CLUBS_FILE);
        if (!file.exists()) {
            return clubs;
        }
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
            Object stored = in.readObject();
            if (stored instanceof List) {
                for (Object item : (List<?>) stored) {
                    if (item instanceof KlubDto) {
                        clubs.add((KlubDto) item);
                    }
                }
            }
        }
        return clubs;
    }
}
