/*
 * Builds Gson-style type adapters that drop values of excluded classes: on write they emit JSON
 * null, and on read they skip the value and return null. For each class, create combines a
 * built-in rule (anonymous and local non-enum classes) with the two rule lists. When neither
 * direction is excluded it returns null, so the registry moves on to other factories. For a class
 * excluded in only one direction, the other direction lazily fetches the next adapter through
 * getDelegateAdapter, bypassing this factory, and caches it.
 */
package app.util;

import a4.ExclusionRule;
import a4.JsonAdapterRegistry;
import a4.JsonTypeAdapter;
import a4.JsonTypeAdapterFactory;

import g4.TypeDescriptor;

import h4.JsonInput;
import h4.JsonOutput;

import java.util.Collections;
import java.util.List;

// Adapter factory for classes that should be excluded from serialization and/or deserialization
public final class ClassExclusionFactory implements JsonTypeAdapterFactory, Cloneable {
    public static final ClassExclusionFactory INSTANCE = new ClassExclusionFactory();

    /**
     * Both lists start as immutable empty lists; to add rules, assign new lists rather than adding
     * to these.
     */
    public List<ExclusionRule> serializationExclusions = Collections.emptyList();
    public List<ExclusionRule> deserializationExclusions = Collections.emptyList();

    @Override
    public final <T> JsonTypeAdapter<T> create(JsonAdapterRegistry gson, TypeDescriptor<T> type) {
        Class<? super T> clazz = type.rawType;
        boolean anonymousOrLocal = excludeClassChecks(clazz);
        boolean skipSerialize = anonymousOrLocal || excludeClass(clazz, true);
        boolean skipDeserialize = anonymousOrLocal || excludeClass(clazz, false);

        if (!skipSerialize && !skipDeserialize) {
            return null;
        }

        return new JsonTypeAdapter<T>() {
            public JsonTypeAdapter<T> delegate;

            @Override
            public final T read(JsonInput in) {
                if (skipDeserialize) {
                    in.skipValue();
                    return null;
                }
                JsonTypeAdapter<T> delegate = this.delegate;
                if (delegate == null) {
                    delegate = gson.getDelegateAdapter(ClassExclusionFactory.this, type);
                    this.delegate = delegate;
                }
                return delegate.read(in);
            }

            @Override
            public final void write(JsonOutput out, T value) {
                if (skipSerialize) {
                    out.nullValue();
                    return;
                }
                JsonTypeAdapter<T> delegate = this.delegate;
                if (delegate == null) {
                    delegate = gson.getDelegateAdapter(ClassExclusionFactory.this, type);
                    this.delegate = delegate;
                }
                delegate.write(out, value);
            }
        };
    }

    public final boolean excludeClass(Class<?> clazz, boolean serialize) {
        for (ExclusionRule exclusionStrategy : serialize ? serializationExclusions : deserializationExclusions) {
            if (exclusionStrategy.shouldSkip(clazz)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Enums are exempt because an enum constant with a body is itself an anonymous class. Any
     * other anonymous or local class is excluded in both directions.
     */
    public final boolean excludeClassChecks(Class<?> clazz) {
        return !Enum.class.isAssignableFrom(clazz)
                && (clazz.isAnonymousClass() || clazz.isLocalClass());
    }

    @Override
    public final Object clone() {
        try {
            return (ClassExclusionFactory) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }
}
