package header;

/** The heading of a content list: its title, subtitle, description and the image above them. */
public class HeaderData {
    public String title;
    public String subtitle;
    public String description;
    public String imageUrl;
}
