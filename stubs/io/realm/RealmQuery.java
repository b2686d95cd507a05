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

    private final Realm realm;
    private final Class<E> clazz;
    // or() of groups, each group the and() of its terms
    private final List<List<Term>> groups = new ArrayList<>();

    RealmQuery(Realm realm, Class<E> clazz) {
        this.realm = realm;
        this.clazz = clazz;
        groups.add(new ArrayList<Term>());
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
        if (groups.get(groups.size() - 1).isEmpty()) {
            throw new UnsupportedOperationException("Missing left-hand side of OR");
        }
        groups.add(new ArrayList<Term>());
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
        for (List<Term> group : groups) {
            boolean all = true;
            for (Term term : group) {
                if (!term.condition.test(RealmStore.read(term.field, row))) {
                    all = false;
                    break;
                }
            }
            if (all) {
                return true;
            }
        }
        return false;
    }

    private RealmQuery<E> add(String fieldName, Condition condition) {
        groups.get(groups.size() - 1).add(new Term(RealmStore.field(clazz, fieldName), condition));
        return this;
    }

    private RealmQuery<E> copy() {
        RealmQuery<E> copy = new RealmQuery<>(realm, clazz);
        copy.groups.clear();
        for (List<Term> group : groups) {
            copy.groups.add(new ArrayList<>(group));
        }
        return copy;
    }
}
