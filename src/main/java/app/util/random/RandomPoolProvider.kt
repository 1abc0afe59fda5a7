/*
 * Supplies Random objects by casting whatever its TypeMeta pool returns to Random.
 */
package app.util.random

import app.util.meta.TypeMeta
import java.util.Random

class RandomPoolProvider : RandomDelegate() {
    private val randomPool = TypeMeta(3)

    override fun random(): Random = randomPool.get() as Random
}
