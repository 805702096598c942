/*
 * Value holding one url, with equality, hash code and string form all based only on it.
 */
package com.app.core;

public final class TutorialClickEvent {

    private String url;

    public TutorialClickEvent(String url) {

        Intrinsics.checkNotNullParameter(url, "url");

        this.url = url;
    }

    public final String getUrl() {
        return this.url;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // instanceof would accept subclasses, but the class is final, so only TutorialClickEvent
        // instances can compare equal.
        if (!(o instanceof TutorialClickEvent)) return false;
        TutorialClickEvent tutorialClickEvent = (TutorialClickEvent) o;
        if (!Intrinsics.areEqual(this.url, tutorialClickEvent.url)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        return this.url.hashCode();
    }

    @Override
    public String toString() {
        return "TutorialClickEvent(url=" + this.url + ")";
    }
}
