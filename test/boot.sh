# End-to-end, as root.
set -e
dir=$(grep -o '/var/[^"]*' src/main/java/br/com/solmerix/iro/Iro.java)
c="ip netns exec client"
ip netns add iro
ip netns add client
trap 'ip netns del iro; ip netns del client; kill $pid' EXIT
ip link add eth1 netns iro type veth peer eth0 netns client
ip -n iro addr add 10.9.0.1/24 brd + dev eth1
ip -n iro link set eth1 up
ip -n client link set eth0 up
mkdir -p $dir
head -c 5000 /dev/urandom > $dir/boot
ip netns exec iro java -cp out br.com.solmerix.iro.Main > /tmp/iro.log &
pid=$!
$c busybox udhcpc -i eth0 -n -q -s /bin/true 2>&1 | grep 'lease of 10.9.0.2 obtained from 10.9.0.1'
$c ip addr add 10.9.0.2/24 dev eth0
for f in ../../../../etc/passwd /etc/passwd; do $c curl -s --path-as-is tftp://10.9.0.1/$f && exit 1; done
$c curl -s tftp://10.9.0.1/boot | cmp - $dir/boot
grep 'OAckMessage\[transferSize=5000\]' /tmp/iro.log
