/*
 * Holds the factories and evaluation helpers shared by AndPredicate, OrPredicate and
 * NegatedPredicate: the factories build nodes, and each node's test calls back into the matching
 * test method here.
 */
package com.mivaro.openplatform.framework.utils.function;

import java.util.Objects;

public final class PredicateDefaults {

    public static Predicate and(final Predicate predicate, Predicate other) {
        // A null other throws NullPointerException when the combined predicate is built, not when
        // it is tested.
        Objects.requireNonNull(other);
        return new AndPredicate(predicate, other);
    }

    public static Predicate negate(Predicate predicate) {
        return new NegatedPredicate(predicate);
    }

    public static Predicate or(Predicate predicate, Predicate other) {
        Objects.requireNonNull(other);
        return new OrPredicate(predicate, other);
    }

    /**
     * For p.and(q).or(r), testOr calls testAnd first; if p is false, q is skipped and r decides
     * the result.
     */
    public static boolean testAnd(Predicate first, Predicate second, Object value){
        return first.test(value) && second.test(value);
    }

    public static boolean testNegate(Predicate predicate, Object value){
        return !predicate.test(value);
    }

    public static boolean testOr(Predicate first, Predicate second, Object value){
        return first.test(value) || second.test(value);
    }
}
