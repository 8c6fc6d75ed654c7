/*
 * Declares a final class with no members, and its private constructor blocks instantiation.
 */
package app.branch;

public final class FieldKindSwitchMap
{
    private FieldKindSwitchMap()
    {
    }
}
