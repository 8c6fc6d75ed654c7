/*
 * Checks InputValidator through its companion. An email validates and formats to upper case
 * without its leading space, and a name loses its apostrophe and accent. A name with digits
 * formats to null, and a card number is accepted while the same number with its last digit changed
 * is not.
 */
package app.branch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class InputValidatorTest {

    @Test
    public void theFormsTheCallersUseValidateAndCleanInput() {
        InputValidator.Type2 email = InputValidator.Type.V_EMAIL;
        assertTrue(InputValidator.companion.isValid(email, "anna@example.org"));
        assertEquals("ANNA@EXAMPLE.ORG", InputValidator.companion.format(email, " anna@example.org"));
        // Expects the apostrophe dropped and "Á" turned into "A" before upper-casing.
        assertEquals("DAVILA", InputValidator.companion.format(InputValidator.Type.V_NOMINATIVE, "d'Ávila"));
        assertNull(InputValidator.companion.format(InputValidator.ValidationType.V_NOMINATIVE, "R2D2"));

        assertTrue(InputValidator.companion.isValid(InputValidator.ValidationType.V_PAYMENT_CARD_NUM, "4111 1111 1111 1111"));
        assertFalse(InputValidator.companion.isValid(InputValidator.ValidationType.V_PAYMENT_CARD_NUM, "4111 1111 1111 1112"));
    }
}
