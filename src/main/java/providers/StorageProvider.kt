/*
 * Component that exposes a storage Provider through its provider property.
 */
package providers

import core.Component
import storage.Provider

interface StorageProvider : Component {
    val provider: Provider
}
