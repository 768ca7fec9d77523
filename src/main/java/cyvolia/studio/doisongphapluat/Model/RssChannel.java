/*
 * Maps an RSS channel element, via the Simple XML framework, to its required title and its item
 * entries; strict=false lets unmapped child elements be ignored.
 */
package cyvolia.studio.doisongphapluat.Model;

import java.io.Serializable;
import java.util.ArrayList;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(strict = false)
public class RssChannel implements Serializable{
    @Element(name = "title", required = true)
    private String titleChannel;
    /**
     * inline=true reads each item element directly under the channel, with no wrapping list
     * element.
     */
    @ElementList(inline = true, name = "item")
    private ArrayList<RssFeedItem> itemList;

    public String getTitleChannel() {
        return titleChannel;
    }

    public ArrayList<RssFeedItem> getItemList() {
        return itemList;
    }

    public void setItemList(ArrayList<RssFeedItem> itemList) {
        this.itemList = itemList;
    }

    public RssChannel(ArrayList<RssFeedItem> itemList) {
        this.itemList = itemList;
    }

    public RssChannel() {

    }
}
