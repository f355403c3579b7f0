/*
 * Generic factory whose single method returns a new T instance.
 */
package app.factory;

public interface Factory<T> {

  T newInstance();

}
