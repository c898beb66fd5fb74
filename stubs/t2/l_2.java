package t2;

/**
 * Stand-in for an available consent form: a its base URL, b its page. The page's consent link is
 * CONSENT_LINK; receive() takes the messages the app posts to the page.
 */
public final class l_2 {
    public static final String CONSENT_LINK = "consent://obtained";
    public static final String PAGE = "<html><head><script>function receive(c, a) { document.title = c; }</script></head>"
            + "<body><p>This app shows ads. May they be personalised?</p>"
            + "<a href=\"" + CONSENT_LINK + "\">Consent</a></body></html>";
    public final String a;
    public final String b;

    public l_2(String a, String b) {
        this.a = a;
        this.b = b;
    }
}
