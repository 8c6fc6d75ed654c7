package app.core.lib.validation.text;

/**
 * The app's phone number check under the name the booking forms import.
 */
public class PhoneValidator extends app.ui.dialog2.PhoneValidator {
}
