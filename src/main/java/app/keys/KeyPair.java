/*
 * Pairs a key with a handler and a volatile active flag that starts as true. Equality needs the
 * same key object and equal handlers, while the hash combines the key's hash with the hash of the
 * handler's target.
 */
package app.keys;

final class KeyPair {
        final Object key;
        final KeyHandler handler;
        /**
         * Volatile, so a change to the flag made on one thread is seen by other threads reading
         * it.
         */
        volatile boolean active;

        KeyPair(Object key, KeyHandler handler) {
            this.key = key;
            this.handler = handler;
            active = true;
        }

        @Override
        public boolean equals(Object o) {
            boolean result = false;
            if (o instanceof KeyPair) {
                KeyPair other = (KeyPair) o;
                // Keys are compared by identity, not equals, so two distinct but equal key objects
                // do not make equal pairs.
                result = key == other.key && handler.equals(other.handler);
            }

            return result;
        }

        @Override
        public int hashCode() {
            return key.hashCode() + handler.target.hashCode();
        }
    }
