// Stand-in for the 360 ad SDK: one ad, a title and the link it opens.
package com.qihoo.security.adv.info;

public class AdvData {

    public final String title;
    public final String link;

    public AdvData(String title, String link) {
        this.title = title;
        this.link = link;
    }

    @Override
    public String toString() {
        return title + " <" + link + ">";
    }
}
