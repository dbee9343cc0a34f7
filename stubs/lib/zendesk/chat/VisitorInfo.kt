/*
 * Stand-in for zendesk.chat.VisitorInfo of the Zendesk Chat SDK (not served by the package
 * registry): the visitor's name and email, made with a builder.
 */
package zendesk.chat

class VisitorInfo private constructor(val name: String?, val email: String?) {
    class Builder {
        private var name: String? = null
        private var email: String? = null

        fun withName(name: String?): Builder = apply { this.name = name }

        fun withEmail(email: String?): Builder = apply { this.email = email }

        fun build() = VisitorInfo(name, email)
    }

    companion object {
        @JvmStatic
        fun builder() = Builder()
    }
}
