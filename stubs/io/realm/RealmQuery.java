// Stand-in for Realm Java (not served here): a query over one class of a Realm, its conditions tested by reflection on the named fields.
package io.realm;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class RealmQuery<E extends RealmObject> {

    private interface Condition {
        boolean test(Object fieldValue);
    }

    private static final class Term {
        final Field field;
        final Condition condition;

        Term(Field field, Condition condition) {
            this.field = field;
            this.condition = condition;
        }
    }

    private static final Object OR = "or";
    private static final Object BEGIN_GROUP = "(";
    private static final Object END_GROUP = ")";

    private final Realm realm;
    private final Class<E> clazz;
    // the query as written: terms, or(), beginGroup() and endGroup() in order; and binds tighter than or
    private final List<Object> tokens = new ArrayList<>();

    RealmQuery(Realm realm, Class<E> clazz) {
        this.realm = realm;
        this.clazz = clazz;
    }

    public RealmQuery<E> equalTo(String fieldName, String value) {
        return add(fieldName, v -> Objects.equals(v, value));
    }

    public RealmQuery<E> equalTo(String fieldName, Long value) {
        return add(fieldName, v -> v == null ? value == null : value != null && ((Number) v).longValue() == value);
    }

    public RealmQuery<E> equalTo(String fieldName, Boolean value) {
        return add(fieldName, v -> Objects.equals(v, value));
    }

    /** Inclusive range of a numeric field. */
    public RealmQuery<E> between(String fieldName, long from, long to) {
        return add(fieldName, v -> v != null && ((Number) v).longValue() >= from && ((Number) v).longValue() <= to);
    }

    public RealmQuery<E> contains(String fieldName, String value) {
        return add(fieldName, v -> v != null && value != null && ((String) v).contains(value));
    }

    /** Conditions after or() form a new alternative; and binds tighter than or. */
    public RealmQuery<E> or() {
        Object last = tokens.isEmpty() ? OR : tokens.get(tokens.size() - 1);
        if (last == OR || last == BEGIN_GROUP) {
            throw new UnsupportedOperationException("Missing left-hand side of OR");
        }
        tokens.add(OR);
        return this;
    }

    public RealmQuery<E> beginGroup() {
        tokens.add(BEGIN_GROUP);
        return this;
    }

    public RealmQuery<E> endGroup() {
        tokens.add(END_GROUP);
        return this;
    }

    public RealmResults<E> findAll() {
        return new RealmResults<>(realm, copy(), null, null);
    }

    public E findFirst() {
        List<E> rows = evaluate();
        return rows.isEmpty() ? null : rows.get(0);
    }

    public long count() {
        return evaluate().size();
    }

    Class<E> getModelClass() {
        return clazz;
    }

    /** The stored objects that match, in insertion order. */
    List<E> evaluate() {
        List<E> matches = new ArrayList<>();
        for (E row : realm.store.rows(clazz)) {
            if (matches(row)) {
                matches.add(row);
            }
        }
        return matches;
    }

    private boolean matches(E row) {
        return matches(row, new int[] {0});
    }

    /** Reads the alternatives up to the end or the endGroup() closing them: true if every term of one holds. */
    private boolean matches(E row, int[] next) {
        boolean any = false;
        boolean all = true;
        while (next[0] < tokens.size()) {
            Object token = tokens.get(next[0]++);
            if (token == END_GROUP) {
                break;
            } else if (token == OR) {
                any |= all;
                all = true;
            } else if (token == BEGIN_GROUP) {
                all &= matches(row, next);
            } else {
                Term term = (Term) token;
                all &= term.condition.test(RealmStore.read(term.field, row));
            }
        }
        return any || all;
    }

    private RealmQuery<E> add(String fieldName, Condition condition) {
        tokens.add(new Term(RealmStore.field(clazz, fieldName), condition));
        return this;
    }

    private RealmQuery<E> copy() {
        RealmQuery<E> copy = new RealmQuery<>(realm, clazz);
        copy.tokens.addAll(tokens);
        return copy;
    }
}
