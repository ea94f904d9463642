// Stand-in for PremiumHelper (com.zipoapps.premiumhelper, a vendor SDK): the rate dialog's pair of support addresses (the code names it app.rate.SupportEmails), which cannot be had here. Only the members the app calls.
package app.rate;

public final class SupportEmails {
    public final String email;
    public final String vipEmail;

    public SupportEmails(String email, String vipEmail) {
        this.email = email;
        this.vipEmail = vipEmail;
    }
}
