/*
 * Builds a fixed set of autofill hints once, from string names through HintFactory.of, when the
 * class is initialized. Only the password, email address and phone number hints are kept in public
 * static fields. The other calls keep no reference to their results, so any lasting effect they
 * have depends on HintFactory.
 */
package unnamed;

public final class AutofillHints {
    public static final AutofillHint EMAIL_ADDRESS;
    /**
     * Static fields with initializers run in textual order before the static block below, so while
     * INSTANCE is being built the three hint fields are still null.
     */
    public static final AutofillHints INSTANCE = new AutofillHints();
    public static final AutofillHint PASSWORD;
    public static final AutofillHint PHONE_NUMBER;

    static {
        // The order of these calls is the order in which HintFactory receives the names.
        HintFactory.of("username");
        PASSWORD = HintFactory.of("password");
        EMAIL_ADDRESS = HintFactory.of("emailAddress");
        HintFactory.of("newUsername");
        HintFactory.of("newPassword");
        HintFactory.of("postalAddress");
        HintFactory.of("postalCode");
        HintFactory.of("creditCardNumber");
        HintFactory.of("creditCardSecurityCode");
        HintFactory.of("creditCardExpirationDate");
        HintFactory.of("creditCardExpirationMonth");
        HintFactory.of("creditCardExpirationYear");
        HintFactory.of("creditCardExpirationDay");
        HintFactory.of("addressCountry");
        HintFactory.of("addressRegion");
        HintFactory.of("addressLocality");
        HintFactory.of("streetAddress");
        HintFactory.of("extendedAddress");
        HintFactory.of("extendedPostalCode");
        HintFactory.of("personName");
        HintFactory.of("personGivenName");
        HintFactory.of("personFamilyName");
        HintFactory.of("personMiddleName");
        HintFactory.of("personMiddleInitial");
        HintFactory.of("personNamePrefix");
        HintFactory.of("personNameSuffix");
        PHONE_NUMBER = HintFactory.of("phoneNumber");
        HintFactory.of("phoneNumberDevice");
        HintFactory.of("phoneCountryCode");
        HintFactory.of("phoneNational");
        HintFactory.of("gender");
        HintFactory.of("birthDateFull");
        HintFactory.of("birthDateDay");
        HintFactory.of("birthDateMonth");
        HintFactory.of("birthDateYear");
        HintFactory.of("smsOTPCode");
    }
}
