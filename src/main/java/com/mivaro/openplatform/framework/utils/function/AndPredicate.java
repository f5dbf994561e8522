/*
 * Holds two predicates and tests them as a logical AND, with evaluation and further chaining
 * handed to PredicateDefaults, so each and, or or negate call wraps this node in a new one.
 */
package com.mivaro.openplatform.framework.utils.function;

public final class AndPredicate implements Predicate {
    public final Predicate first;
    public final Predicate second;

    public AndPredicate(Predicate first, Predicate second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public Predicate and(Predicate other) {
        return PredicateDefaults.and(this, other);
    }

    @Override
    public Predicate negate() {
        return PredicateDefaults.negate(this);
    }

    @Override
    public Predicate or(Predicate other) {
        return PredicateDefaults.or(this, other);
    }

    @Override
    public final boolean test(Object value) {
        // The second predicate runs only when the first returns true.
        return PredicateDefaults.testAnd(this.first, this.second, value);
    }
}
