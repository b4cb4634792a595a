/*
 * An empty marker interface: implementing it adds no members or behaviour.
 */
package core

interface Component
