package view.walk;

import android.view.View;

import androidx.core.view.WindowInsetsCompat;

/** Takes the window insets a view is given and returns the insets left for its children. */
public interface ResultHolder {
    WindowInsetsCompat applyInsets(View view, WindowInsetsCompat insets);
}
