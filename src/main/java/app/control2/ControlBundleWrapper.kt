/*
 * Adapts a ControlBundle to ControlBundleBase by passing it straight to the base constructor.
 */
package app.control2

import controlbase.ControlBundleBase
import bundle.ControlBundle

class ControlBundleWrapper(controlBundle: ControlBundle) : ControlBundleBase(controlBundle)
