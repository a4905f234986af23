/*
 * Holds one primary and one secondary source as read-only properties.
 */
package app.model.pair

import app.model.source.PrimarySource
import app.model.source.SecondarySource

class DataPair(val primary: PrimarySource, val secondary: SecondarySource)
