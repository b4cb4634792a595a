/*
 * An empty marker interface with no members to implement.
 */
package storage

interface Provider
