package cyvolia.studio.doisongphapluat.Model;

import java.io.Serializable;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * Root of an RSS 2.0 document: the rss element holding one channel.
 */
@Root(name = "rss", strict = false)
public class RssFeed implements Serializable {
    @Element(name = "channel")
    private RssChannel channel;

    public RssChannel getChannel() {
        return channel;
    }
}
