/*
 * Supplies the serializer for the sealed BackendEvent hierarchy when the object is called as a
 * function, pairing each of six subclasses with its generated serializer.
 */
package app.revenuecat.backend

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SealedClassSerializer

/** Builds the serializer for the sealed [BackendEvent] hierarchy from its subclasses and their serializers. */
@OptIn(InternalSerializationApi::class)
internal object BackendEventDescriptor : () -> KSerializer<BackendEvent> {
  /**
   * Each call builds a new SealedClassSerializer. It matches subclasses to serializers by array
   * position, so both arrays must stay the same length and in the same order. A new variant must
   * be added to both arrays at the same index.
   */
  override fun invoke(): KSerializer<BackendEvent> =
      SealedClassSerializer(
          "com.revenuecat.purchases.common.events.BackendEvent",
          BackendEvent::class,
          arrayOf(
              BackendEvent.Variant1::class,
              BackendEvent.Variant2::class,
              BackendEvent.Variant3::class,
              BackendEvent.Variant4::class,
              BackendEvent.Variant5::class,
              BackendEvent.Variant6::class,
          ),
          arrayOf(
              BackendEvent.Variant1.serializer(),
              BackendEvent.Variant2.serializer(),
              BackendEvent.Variant3.serializer(),
              BackendEvent.Variant4.serializer(),
              BackendEvent.Variant5.serializer(),
              BackendEvent.Variant6.serializer(),
          ),
      )
}
