package com.mivaro.openplatform.framework.utils.function;

import java.util.Objects;

/**
 * 兼容低版本使用的类
 *
 * 该类是不可变类，不能继承实现
 *
 * map：在存在值的情况下，将值与给定的mapping function关联后调用
 * 如果不存在值，返回空Optional
 * map：将值于给定的mapping function关联后调用
 *
 * isPresent：如果该值在Optional中，则返回true，否则返回false
 *
 * ifPresent：如果存在值，则使用它调用给定的消费者，否则不执行任何操作
 *
 * orElse：返回值的Optional的值，或者other如果值不存在
 *
 * @param <T>
 */
public final class Optional<T> {
    /**
     * Common instance for {@code empty()}.
     */
    private static final Optional<?> EMPTY = new Optional<>();

    /**
     * If non-null, the value; if null, indicates no value is present
     */
    private final T value;

    /**
     * Constructs an empty instance.
     * Implementation note: generally only one instance, the EMPTY instance, should exist.
     */
    private Optional() {
        // Only the shared EMPTY instance is built this way. A null value is what marks an Optional
        // as empty.
        this.value = null;
    }

    /**
     * Constructs an instance with the value present.
     *
     * @param value the non-null value to be present
     * @throws NullPointerException if value is null
     */
    private Optional(T value) {
        // A present Optional never holds null, so every presence check elsewhere can be a plain
        // value != null.
        Objects.requireNonNull(value);
        this.value = value;
    }

    /**
     * Returns an empty instance.  No value is present for this Optional.
     *
     * @param <T> The type of the non-existent value
     * @return an empty Optional
     */
    public static <T> Optional<T> empty() {
        // The unchecked cast cannot fail at run time because EMPTY holds no value, so one instance
        // serves every T.
        @SuppressWarnings("unchecked")
        Optional<T> t = (Optional<T>) EMPTY;
        return t;
    }

    /**
     * Returns an {@code Optional} with the specified present non-null value.
     *
     * @param value the value to be present, which must be non-null
     * @param <T>   the class of the value
     * @return an {@code Optional} with the value present
     * @throws NullPointerException if value is null
     */
    public static <T> Optional<T> of(T value) {
        return new Optional<>(value);
    }

    /**
     * Returns an {@code Optional} describing the specified value, if non-null,
     * otherwise returns an empty {@code Optional}.
     *
     * @param value the possibly-null value to describe
     * @param <T>   the type of the value
     * @return an {@code Optional} with a present value if the specified value
     * is non-null, otherwise an empty {@code Optional}
     */
    public static <T> Optional<T> ofNullable(T value) {
        // Null maps to the shared empty instance. Any other value goes through of, whose null
        // check then always passes.
        return value == null ? empty() : of(value);
    }


    /**
     * If a value is present, invoke the specified consumer with the value,
     * otherwise do nothing.
     *
     * @param consumer block to be executed if a value is present
     * @throws NullPointerException if value is present and {@code consumer} is
     *                              null
     */
    public void ifPresent(Consumer<? super T> consumer) {
        // consumer is only dereferenced when a value is present, so a null consumer passed to an
        // empty Optional is never noticed.
        if (value != null)
            consumer.accept(value);
    }

    /**
     * Return {@code true} if there is a value present, otherwise {@code false}.
     *
     * @return {@code true} if there is a value present, otherwise {@code false}
     */
    public boolean isPresent() {
        return value != null;
    }

    /**
     * If a value is present, apply the provided mapping function to it,
     * and if the result is non-null, return an {@code Optional} describing the
     * result.  Otherwise return an empty {@code Optional}.
     *
     * @param <U>      The type of the result of the mapping function
     * @param mapper   a mapping function to apply to the value, if present
     * @return an {@code Optional} describing the result of applying a mapping
     * function to the value of this {@code Optional}, if a value is
     * present, otherwise an empty {@code Optional}
     * @throws NullPointerException if the mapping function is null
     * @apiNote This method supports post-processing on optional values, without
     * the need to explicitly check for a return status.
     */
    public <U> Optional<U> map(Function<? super T, ? extends U> mapper) {
        // mapper is checked before presence, so a null mapper throws even on an empty Optional.
        Objects.requireNonNull(mapper);
        if (!isPresent())
            return empty();
        else {
            // ofNullable rather than of: a mapper that returns null yields empty instead of
            // throwing.
            return Optional.ofNullable(mapper.apply(value));
        }
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Optional)) {
            return false;
        }

        Optional<?> optional = (Optional<?>) obj;

        // Identity covers two empties, since both hold null. Otherwise the result is the value's
        // own equals, so it is true only when both values are present and equal.
        return this.value == optional.value || (this.value != null && this.value.equals(optional.value));

    }

    @Override
    public int hashCode() {
        return Objects.hashCode(value);
    }

    public T orElse(T other) {
        // other may itself be null and is returned unchanged when no value is present.
        return value != null ? value : other;
    }

    @Override
    public String toString() {
        // For example, a present value 42 prints as Optional[42].
        return value != null
                ? String.format("Optional[%s]", value)
                : "Optional.empty";
    }
}
