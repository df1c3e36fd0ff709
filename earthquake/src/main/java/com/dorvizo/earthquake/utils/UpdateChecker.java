package com.dorvizo.earthquake.utils;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.bukkit.plugin.java.JavaPlugin;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Reads the plug-in's files feed (RSS) and tells whether its newest file is another version.
 */
public class UpdateChecker {
    private final JavaPlugin plugin;
    private final String url;
    private String version;
    private String link;

    public UpdateChecker(JavaPlugin plugin, String url) {
        this.plugin = plugin;
        this.url = url;
    }

    /**
     * Keeps the newest item's version (the last word of its title, without a leading "v") and link.
     * A feed that can't be read or parsed gives false.
     */
    public boolean UpdateNeeded() {
        try {
            DocumentBuilder builder = DocumentBuilderFactory.newInstance().newDocumentBuilder();
            // A DefaultHandler keeps parse errors out of the log; they still end in the catch.
            builder.setErrorHandler(new DefaultHandler());
            Document feed = builder.parse(url);
            Element newest = (Element) feed.getElementsByTagName("item").item(0);
            String[] title = newest.getElementsByTagName("title").item(0).getTextContent().trim().split("\\s+");
            version = title[title.length - 1].replaceFirst("^v", "");
            link = newest.getElementsByTagName("link").item(0).getTextContent().trim();
            return !version.equals(plugin.getDescription().getVersion());
        } catch (Exception e) {
            return false;
        }
    }

    public String getVersion() {
        return version;
    }

    public String getLink() {
        return link;
    }
}
