// Stand-in for the Zendesk Support SDK (not served by any registry).
// An identity made of an optional name and email.
package zendesk.core;

public final class AnonymousIdentity implements Identity {
    private final String name;
    private final String email;

    private AnonymousIdentity(String name, String email) {
        this.name = name;
        this.email = email;
    }

    @Override
    public String toString() {
        return (name == null ? "" : name) + (email == null ? "" : " <" + email + ">");
    }

    public static class Builder {
        private String name;
        private String email;

        public Builder withNameIdentifier(String name) {
            this.name = name;
            return this;
        }

        public Builder withEmailIdentifier(String email) {
            this.email = email;
            return this;
        }

        public Identity build() {
            return new AnonymousIdentity(name, email);
        }
    }
}
