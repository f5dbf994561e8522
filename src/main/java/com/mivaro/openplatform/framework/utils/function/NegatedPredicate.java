/*
 * Wraps one predicate and reports the opposite of its result, with evaluation and further chaining
 * handled by PredicateDefaults.
 */
package com.mivaro.openplatform.framework.utils.function;

public final class NegatedPredicate implements Predicate {
    public final Predicate predicate;

    public NegatedPredicate(Predicate predicate) {
        this.predicate = predicate;
    }

    @Override
    public Predicate and(Predicate other) {
        return PredicateDefaults.and(this, other);
    }

    @Override
    public Predicate negate() {
        // Negating again nests a second wrapper instead of unwrapping, so the inner predicate
        // still runs once per test.
        return PredicateDefaults.negate(this);
    }

    @Override
    public Predicate or(Predicate other) {
        return PredicateDefaults.or(this, other);
    }

    @Override
    public final boolean test(Object value) {
        return PredicateDefaults.testNegate(this.predicate, value);
    }
}
