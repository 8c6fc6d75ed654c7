package app.ui.dialog2;

import app.branch.InputValidator;

/**
 * The app's phone number check, and the base of its form-field validators.
 */
public class PhoneValidator {

    /**
     * 5 to 15 digits, as InputValidator's phone type takes them.
     */
    public static boolean isValidPhone(String phone) {
        return InputValidator.companion.isValid(InputValidator.Type.V_PHONE, phone);
    }
}
