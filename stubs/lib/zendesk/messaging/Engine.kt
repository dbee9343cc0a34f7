/*
 * Stand-in for zendesk.messaging.Engine of the Zendesk Messaging SDK (zendesk.messaging:messaging
 * is not served by the package registry): what answers in a messaging screen.
 */
package zendesk.messaging

interface Engine
