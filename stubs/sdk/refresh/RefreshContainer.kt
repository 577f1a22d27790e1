// Stand-in for SmartRefreshLayout's RefreshLayout interface under the name refresh.RefreshContainer (not the real SDK).
package refresh

import ur.f_2

interface RefreshContainer : f_2
