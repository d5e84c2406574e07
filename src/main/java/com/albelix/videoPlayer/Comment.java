package com.albelix.videoPlayer;

import java.util.Date;

/**
 * One comment of a stream's comment list. A comment the user just sent is pending until the
 * server confirms it.
 */
public class Comment {

    public String id;
    public String text;
    public String author;
    public Date date;
    public boolean pending;
}
