package app.graphics;

import render.RenderSurface;

/** Drives a render surface: surface is the one attached, null before one is. */
public class RenderController {
    public RenderSurface surface;
}
