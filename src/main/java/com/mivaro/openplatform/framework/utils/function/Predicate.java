package com.mivaro.openplatform.framework.utils.function;

/**
 * Predicate接口就是对于某一个对象进行判断。
 *
 * test方法是执行参数里的操作规则，如果参数合理，就返回true，否则返回false。
 *
 * and就是用来连接两个Predicate，返回的结果是两个操作的合取；
 * or就是用来错射两个Predicate，返回的结果是两个操作的析取；
 * negate就是用来取反，返回的是与Predicate的内容相反的结果。
 *
 */
public interface Predicate<T> {
    /**
     * 输入待测参数，test方法就会执行该步骤做判断，结果为true或false
     * @param t  参数
     * @return  结果
     */
    boolean test(T t);

    /**
     * 接受一个Predicate参数，两个Predicate的test方法会都执行，两个test返回的结果是逻辑与(&&)的关系；但是如果前一个为false，则不执行后面的
     * @param other  另一个Predicate
     * @return  组合后的Predicate
     */
    Predicate<T> and(Predicate<? super T> other);

    /**
     * Predicate的test方法取反(即！)
     *
     * @return  取反的Predicate
     */
    Predicate<T> negate();

    /**
     * 接受一个Predicate参数或，两个Predicate的test方法也会都执行，两个test返回的结果是逻辑或(||)的逻辑；但是如果前一个为true，则不执行后面的
     * @param other  另一个Predicate
     * @return  组合后的Predicate
     */
    Predicate<T> or(Predicate<? super T> other);

}
