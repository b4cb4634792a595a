package properties

import locking.LockWrapper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import java.util.concurrent.locks.ReentrantLock
import kotlin.reflect.KProperty

class KotlinLibrariesTest {
    @Test
    fun lockWrapperLocksAndUnlocksItsLock() {
        val lock = ReentrantLock()
        val wrapper = LockWrapper(lock)
        wrapper.lock()
        assertTrue(lock.isHeldByCurrentThread)
        wrapper.unlock()
        assertFalse(lock.isLocked)
    }

    @Test
    fun observablePropertyKeepsTheOldValueWhenBeforeChangeSaysNo() {
        val level = object : ObservableProperty<Int>(1) {
            override fun beforeChange(property: KProperty<*>, oldValue: Int, newValue: Int) = newValue > oldValue
        }
        var current by level
        current = 3
        assertEquals(3, current)
        current = 2
        assertEquals(3, current)
    }
}
