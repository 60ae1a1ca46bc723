/*
 * Wraps its own copy of a collection or array and offers filtering, testing, searching, joining
 * and iteration over it. where builds a new wrapper around a fresh list, so calls can be chained
 * without changing the source or earlier wrappers.
 */
package com.solneto.xbqcore.utils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Predicate;

/**
 * 集合的链式查询
 */
public class Linq<T> {
    private final List<T> list;

    private Linq(List<T> list) {
        this.list = list;
    }

    public static <T> Linq<T> of(Collection<T> collection) {
        // Copies the input, so later changes to the caller's collection do not show through.
        return new Linq<>(new ArrayList<>(collection));
    }

    public static <T> Linq<T> of(T[] array) {
        return new Linq<>(new ArrayList<>(Arrays.asList(array)));
    }

    public Linq<T> where(Predicate<T> predicate) {
        List<T> result = new ArrayList<>();
        for (T item : list) {
            if (predicate.test(item)) result.add(item);
        }
        return new Linq<>(result);
    }

    public List<T> toList() {
        // Returns the internal list itself, so changes to it alter what this wrapper sees.
        return list;
    }

    public boolean all(Predicate<T> predicate) {
        for (T item : list) {
            if (!predicate.test(item)) return false;
        }
        // An empty list yields true.
        return true;
    }

    /**
     * 第一个满足条件的元素，没有则返回null
     */
    public T first(Predicate<T> predicate) {
        for (T item : list) {
            if (predicate.test(item)) return item;
        }
        // A matching null element also returns null, so that case looks the same as no match.
        return null;
    }

    public String stringJoin(String separator, Function<T, String> selector) {
        StringBuilder sb = new StringBuilder();
        for (T item : list) {
            // A separator is added only once the builder holds text, so leading items that map to
            // "" add none; no items gives "".
            if (sb.length() > 0) sb.append(separator);
            sb.append(selector.apply(item));
        }
        return sb.toString();
    }

    public void forEach(Consumer<T> consumer) {
        for (T item : list) {
            consumer.accept(item);
        }
    }
}
