/*
 * Stand-in for zendesk.configurations.Configuration of the Zendesk SDKs (not served by the
 * package registry): the type of the settings passed to MessagingActivity.Builder.show.
 */
package zendesk.configurations

interface Configuration
