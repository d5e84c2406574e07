package app.bradalor.layout;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.bradalor.model.StripConfig;

/** Lays the items of a content strip out in one horizontal row. */
public final class StripLayoutManager extends LinearLayoutManager {
    public final StripConfig config;

    public StripLayoutManager(StripConfig config) {
        super(null, HORIZONTAL, false);
        this.config = config;
    }
}
