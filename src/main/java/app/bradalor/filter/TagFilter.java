package app.bradalor.filter;

import java.util.ArrayList;

/**
 * A tag a content list is filtered by, with the header that shows it: the tag and its group, the
 * header's texts and image, the section it belongs to, and the items listed under it.
 */
public class TagFilter {
    public String tagId;
    public String tagGroupId;
    public String sectionId;
    public String title;
    public String subtitle;
    public String description;
    public String imageUrl;
    public ArrayList items;
}
