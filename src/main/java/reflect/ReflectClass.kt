/*
 * Class interface that only combines the classifier and annotated-element supertypes.
 */
package reflect

public interface ReflectClass<T : Any> : reflect.Classifier, reflect.AnnotatedElement
