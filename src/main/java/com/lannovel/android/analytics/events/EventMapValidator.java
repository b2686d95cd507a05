package com.lannovel.android.analytics.events;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * This class validates the fields of the events class provided to create the annotated fields.
 * <p/>
 * Only fields matching the following are validated :-
 * <p/>
 * <ul>
 * <li> static</li>
 * <li> final</li>
 * <li> public</li>
 * </ul>
 * <p/>
 * Users can provide their own custom rules as well.
 *
 */
public class EventMapValidator {

    /**
     * Rules run in insertion order and duplicates are allowed. removeRule drops only the first
     * equal entry.
     */
    private List<EventValidationRule> mRules = new ArrayList<>();

    public void addRule(EventValidationRule eventValidationRule) {
        mRules.add(eventValidationRule);
    }

    public void addRules(Collection<? extends EventValidationRule> eventValidationRules) {
        mRules.addAll(eventValidationRules);
    }

    public void removeRule(EventValidationRule eventValidationRule) {
        mRules.remove(eventValidationRule);
    }

    public void removeRules(Collection<? extends EventValidationRule> eventValidationRules) {
        mRules.removeAll(eventValidationRules);
    }

    public void clearRules(){
        mRules.clear();
    }

    /**
     * This method validates the events class
     *
     * @param clazz The Event class
     * @return true if every checked field passes all the rules.
     */
    public boolean isValidEventMap(Class<?> clazz) {
        Field[] fields = clazz.getDeclaredFields();

        // no fields implies empty class, we are taking it as valid.
        if (fields == null || fields.length == 0) {
            return true;
        }

        // Only public static final fields are checked against the rules. Any other field passes
        // without being checked.
        for (Field field : fields) {

            if (isValidField(field)) {
                if (!isValid(field)) {
                    return false;
                }
            }
        }

        return true;
    }

    /**
     * This method is used for applying all user defined rules on this field.
     *
     * @param field The field
     * @return true if all the rules are validated.
     */
    private boolean isValid(Field field) {

        // run all the validation rules.
        for (EventValidationRule rule : mRules) {
            // The first failing rule ends the check. With no rules, every field passes.
            if (!rule.apply(field)) {
                return false;
            }
        }

        return true;
    }

    /**
     * EventMapHelper uses this same test, so a field that fails it is neither validated nor
     * mapped.
     */
    public static boolean isValidField(Field field) {
        // check provided modifiers
        int modifiers = field.getModifiers();

        return Modifier.isStatic(modifiers) && Modifier.isFinal(modifiers) && Modifier.isPublic(modifiers);

    }
}
