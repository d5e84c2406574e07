package app.bradalor.model;

import java.util.ArrayList;

/** A widget section of a strip: the shop items it shows. */
public class WidgetItem {
    public ArrayList<ShopItem> items = new ArrayList<>();
}
